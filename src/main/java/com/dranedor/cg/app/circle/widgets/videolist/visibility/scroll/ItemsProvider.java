/*
 * Supplies ListItem objects by position, plus the total number of items.
 */
package com.dranedor.cg.app.circle.widgets.videolist.visibility.scroll;

import com.dranedor.cg.app.circle.widgets.videolist.visibility.items.ListItem;

public interface ItemsProvider {

    ListItem getListItem(int position);
    int listItemSize();
}
