/*
 * Completion callback; the deprecated no-argument form forwards to onComplete with no exception.
 */
package com.lanvelor.fnsdk.ghacno.oaid;

public interface IRegisterCallback {
    default void onComplete(String oaid, Exception e) {
    }    //设备注册完成时回调

    @Deprecated
    default void onComplete() {
        onComplete("", null);
    }
}
