/* Stand-in for Bigkoo's ConvenientBanner (com.bigkoo.convenientbanner), not served by any registry: a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
