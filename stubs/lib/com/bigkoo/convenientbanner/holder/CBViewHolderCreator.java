/* Stand-in for Bigkoo's ConvenientBanner (com.bigkoo.convenientbanner), not served by any registry: a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
