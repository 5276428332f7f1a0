/*
 * Callback for the start, result file or failure of a compression.
 */
package xxsh.neu.android.com.mylibrary;

import java.io.File;

public interface OnCompressListener {

  void onStart();

  void onSuccess(File file);

  void onError(Throwable e);
}
