// Stand-in for the 数盟 (Shuzilm) device-id SDK's answer callback (see Main).
package cn.shuzilm.core;

public interface Listener {
    void handler(String value);
}
