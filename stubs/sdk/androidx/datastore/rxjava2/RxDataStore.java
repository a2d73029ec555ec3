// Stand-in for androidx.datastore:datastore-rxjava2, which no registry reachable here serves: an Rx face
// over one file, read once when built and written through (with the real DataStore serializer) on
// every update, so values survive a restart. Updates are applied in order, before the call returns.
package androidx.datastore.rxjava2;

import androidx.datastore.core.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class RxDataStore<T> {

    private final File file;
    private final Serializer<T> serializer;
    private volatile T current;

    public RxDataStore(File file, Serializer<T> serializer) {
        this.file = file;
        this.serializer = serializer;
        T stored = serializer.getDefaultValue();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> serializer.readFrom(in, continuation));
            } catch (Exception e) {
                throw new IllegalStateException("Unable to read " + file, e);
            }
        }
        current = stored;
    }

    public Flowable<T> data() {
        return Flowable.just(current);
    }

    public synchronized Single<T> updateDataAsync(Function<T, Single<T>> transform) {
        try {
            T updated = transform.apply(current).blockingGet();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> serializer.writeTo(updated, out, continuation));
            }
            current = updated;
            return Single.just(updated);
        } catch (Exception e) {
            return Single.error(e);
        }
    }
}
