// Stand-in for androidx.datastore:datastore-preferences-rxjava2 (see androidx.datastore.rxjava2.RxDataStore):
// the data store of the real Preferences kept in filesDir/datastore/<name>.preferences_pb.
package androidx.datastore.preferences.rxjava2;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesSerializer;
import androidx.datastore.rxjava2.RxDataStore;

import java.io.File;

public class RxPreferenceDataStoreBuilder {

    private final Context context;
    private final String name;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public RxDataStore<Preferences> build() {
        File file = new File(context.getFilesDir(), "datastore/" + name + "." + PreferencesSerializer.INSTANCE.getFileExtension());
        // This stub reads the file as soon as it is built; the library's DataStore reads it on
        // first access.
        return new RxDataStore<>(file, PreferencesSerializer.INSTANCE);
    }
}
