/*
 * Shows informer choices as a single-selection list. setInformers replaces the list, and
 * onBindViewHolder colors each row by comparing its position with selectedPosition. A tap moves
 * the highlight and hands the tapped item to the registered listener. The selection is only a
 * position index, so a caller that replaces the list must set it again.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lanterix.kitchen.R;

public class InformersAdapter extends RecyclerView.Adapter<InformersAdapter.InformerViewHolder> {

	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row, or NO_POSITION before anything is chosen; it is not adjusted
	 * when the list is replaced.
	 */
	private int selectedPosition = RecyclerView.NO_POSITION;
    private InformerChangeListener changeListener;
    private List<InformerItem> informers;

	public InformersAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setInformerChangeListener(InformerChangeListener changeListener) {
	    this.changeListener = changeListener;
    }

	@Override
	public int getItemCount() {
		// A null list, as before the first setInformers call, shows as empty instead of failing.
		return informers == null ? 0 : informers.size();
	}

	@Override
	public InformerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.item_selectable, parent, false);
		final InformerViewHolder holder = new InformerViewHolder(view);
		// The listener is attached once per holder and reads the holder's position at tap time, so
		// a recycled holder reports the row it currently shows.
		view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The holder may not be bound to a position while the list is being relaid out
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(position);
			if (changeListener != null) {
                // The listener is told after the highlight has moved, with the item at the same
                // position.
                changeListener.onInformerChange(informers.get(position));
            }
        });
		return holder;
	}

	@Override
	public void onBindViewHolder(InformerViewHolder holder, int position) {
		boolean selected = position == selectedPosition;
		holder.bind(informers.get(position), selected);
	}

	public void setSelectedPosition(int position) {
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		// Both the new and the previous row are rebound so only they repaint; e.g. moving from 1
		// to 3 refreshes rows 3 and 1.
		int old = selectedPosition;
		selectedPosition = position;
		notifyItemChanged(selectedPosition);
		if (old != RecyclerView.NO_POSITION) {
			notifyItemChanged(old);
		}
	}

	public void setInformers(List<InformerItem> informers) {
	    this.informers = informers;
	    notifyDataSetChanged();
    }

	static class InformerViewHolder extends RecyclerView.ViewHolder {

		private TextView nameText;

		public InformerViewHolder(View itemView) {
			super(itemView);
			// The cast means the root view of item_selectable must be a TextView.
			this.nameText = (TextView) itemView;
		}

		void bind(InformerItem informer, boolean selected) {
			nameText.setText(informer.getName());
			// Selected and available rows use informer_item_selected, selected but unavailable
			// rows use red, and every unselected row uses informer_item_unselected whatever its
			// availability.
			int colorRes = selected ? informer.isAvailable() ? R.color.informer_item_selected : R.color.red : R.color.informer_item_unselected;
			int textColorRes = selected ? R.color.white : R.color.text_primary;
			nameText.setBackgroundResource(colorRes);
			nameText.setTextColor(ContextCompat.getColor(nameText.getContext(), textColorRes));
		}
	}

    public interface InformerChangeListener {

	    void onInformerChange(InformerItem informerItem);

    }


}
