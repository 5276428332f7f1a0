/* Stand-in for Bigkoo's ConvenientBanner (com.bigkoo.convenientbanner), not served by any registry: a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.listener;

/** Told the index of the banner page that was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
