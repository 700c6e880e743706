package adapter;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

/**
 * Base of the swipe-to-delete lists. Each row's layout holds a com.daimajia.swipe.SwipeLayout whose
 * id getSwipeLayoutResourceId() returns; generateView() inflates a row, fillValues() binds it, and
 * closeItem() swipes a row shut.
 */
public abstract class BaseListAdapter extends BaseSwipeAdapter {
}
