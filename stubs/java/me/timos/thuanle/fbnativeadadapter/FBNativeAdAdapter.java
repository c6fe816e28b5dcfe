// Plain stand-in for the native-ad list adapter (an ad service, not rebuilt here): it shows the
// wrapped adapter's rows, with no ads between them, and passes on its data changes.
package me.timos.thuanle.fbnativeadadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    @SuppressWarnings("unchecked")
    private FBNativeAdAdapter(RecyclerView.Adapter<?> wrapped) {
        this.wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) wrapped;
        // Only whole-set changes are passed on here: range notifications from the wrapped adapter
        // reach the observer's empty default methods and go no further.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    public static class Builder {
        private final RecyclerView.Adapter<?> wrapped;

        private Builder(RecyclerView.Adapter<?> wrapped) {
            this.wrapped = wrapped;
        }

        public static Builder with(String placementId, RecyclerView.Adapter<?> wrapped) {
            return new Builder(wrapped);
        }

        /**
         * The interval is ignored in this stub, and so is the placement id, so no ad rows are ever
         * added.
         */
        public Builder adItemIterval(int interval) {
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(wrapped);
        }
    }
}
