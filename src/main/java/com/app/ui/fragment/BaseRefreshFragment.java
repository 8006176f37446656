/*
 * Base for paged list fragments whose data is a List of T. isRefresh starts true and pageIndex at
 * 1, the state for a first load.
 */
package com.app.ui.fragment;

import java.util.List;

/**
 * Paging state of a list fragment: pages count from 1 and hold pageSize rows; a shorter page is
 * the last.
 */
public abstract class BaseRefreshFragment<T> extends BaseFragment<List<T>> {

    protected boolean isRefresh = true;
    protected int pageIndex = 1;
    protected int pageSize = 10;
}
