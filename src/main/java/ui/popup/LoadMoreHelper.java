/*
 * Drives a BaseQuickAdapter's load-more footer after a page of list data arrives. Both methods are
 * reached through the static Companion instance. updateLoadMore() judges by the fetched list.
 * handleListResponse() judges by the error and empty flags of an HttpResponseState. Every adapter
 * call is guarded, so a null adapter makes either method a no-op apart from its checks.
 */
package ui.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivex.tami.common.bean.HttpResponseState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadMoreHelper {

    /**
     * Single shared instance through which both methods are called.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter is ignored. It only lets the constructor be called from outside
         * while the no-arg one stays private.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The pending load-more is always ended first. After that, a non-empty list keeps paging
         * on, and a null or empty list turns it off and shows the end state.
         */
        public final void updateLoadMore(@Nullable List<? extends Object> list, @Nullable BaseQuickAdapter<?, ?> baseQuickAdapter, int pageSize) {
            if (baseQuickAdapter != null) {
                baseQuickAdapter.loadMoreComplete();
            }
            // A null list counts as size 0, so null and empty take the same branch.
            if ((list != null ? list.size() : 0) > 0) {
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setEnableLoadMore(true);
                }
            } else {
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setEnableLoadMore(false);
                }
                if (baseQuickAdapter != null) {
                    // Passing true to loadMoreEnd hides the "no more data" footer instead of
                    // showing it.
                    baseQuickAdapter.loadMoreEnd(true);
                }
            }
        }

        /**
         * A null httpResponseState throws at once. Error and empty are checked independently, so a
         * state with both flags set runs both blocks. A state with neither flag changes nothing.
         */
        public final void handleListResponse(@NotNull HttpResponseState httpResponseState, @Nullable BaseQuickAdapter<?, ?> baseQuickAdapter, int pageNo) {
            Intrinsics.checkNotNullParameter(httpResponseState, "httpResponseState");
            if (httpResponseState.getListError()) {
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.loadMoreComplete();
                }
            }
            if (httpResponseState.getListEmpty()) {
                // Only the first page clears existing rows. An empty later page keeps the rows
                // already loaded and just stops paging.
                if (pageNo == 1) {
                    if (baseQuickAdapter != null) {
                        List<?> data = baseQuickAdapter.getData();
                        if (data != null) {
                            data.clear();
                        }
                    }
                    if (baseQuickAdapter != null) {
                        // Needed because the data list is cleared directly, which the adapter does
                        // not observe by itself.
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                }
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.setEnableLoadMore(false);
                }
                if (baseQuickAdapter != null) {
                    baseQuickAdapter.loadMoreEnd(true);
                }
            }
        }
    }
}
