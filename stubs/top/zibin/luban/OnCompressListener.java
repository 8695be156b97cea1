// Stand-in for Luban's OnCompressListener: a small working replacement with only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Told, on the main thread, when compression of each file starts, succeeds or fails. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
