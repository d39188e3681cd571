/*
 * Callback that receives the ProductItem that the user clicked in a list.
 */
package com.albevel.expandservice.utility;

import com.albevel.expandservice.model.ProductItem;

public interface OnListItemClickListener {
    void onItemClick(ProductItem item);

}
