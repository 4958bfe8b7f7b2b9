/*
 * Shows the items of one kitchen ticket as rows, and each row has a button that moves its item
 * from new to processing to finished. A tap changes the item's status in place and then calls
 * updateTicketItemsStatus. That method judges the ticket by all item statuses: a finished ticket
 * is reported to the TicketListener, deleted and a full refresh is broadcast; a ticket that has
 * just started processing has its flag saved and a header refresh broadcast; any other ticket is
 * only saved. setKitchenTicketEntity must be called before rows are bound or statuses updated.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import java.util.Date;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.storage.entity.ItemHolder;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.utils.DateUtils;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.TicketItemViewHolder> {

    private LayoutInflater inflater;

    /**
     * The ticket whose items are listed. It is null until setKitchenTicketEntity is called, and
     * getItemCount then reports 0, so no row is bound.
     */
    private KitchenTicketEntity kitchenTicketEntity;

    private Context context;

    /**
     * Optional; when null, a finished ticket is still deleted and the refresh still broadcast, and
     * only the callback is skipped.
     */
    private TicketListener ticketListener;

    public void setTicketListener(TicketListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    public ItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the ticket and redraws every row, since the new item list may differ entirely from
     * the previous one.
     */
    public void setKitchenTicketEntity(KitchenTicketEntity kitchenTicketEntity) {
        this.kitchenTicketEntity = kitchenTicketEntity;
        notifyDataSetChanged();
    }

    @Override
    public TicketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ticket_item, parent, false);
        return new TicketItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketItemViewHolder holder, int position) {
        // Every row shows the ticket's own date, not a per-item time. Each row gets
        // updateTicketItemsStatus as its save callback, so each tap re-evaluates the whole ticket.
        holder.bind(kitchenTicketEntity.getItems().get(position), kitchenTicketEntity.getDate(), this::updateTicketItemsStatus);
    }

    @Override
    public int getItemCount() {
        return (kitchenTicketEntity != null && kitchenTicketEntity.getItems() != null) ? kitchenTicketEntity.getItems().size() : 0;
    }

    /**
     * Called after a row has changed an item's status, and every branch persists the ticket: a
     * finished ticket is deleted, any other is saved. An empty item list has no unfinished item,
     * so it also counts as ready. Example: statuses FINISH and PROCESSING on a ticket not yet
     * processing take the second branch; FINISH and FINISH take the first.
     */
    public void updateTicketItemsStatus() {
        // every item finished: the ticket is ready and leaves the list
        if (!Stream.of(kitchenTicketEntity.getItems()).filter(itemHolder -> {
            return itemHolder.getStatus() != ItemHolder.ProcessingType.FINISH;
        }).findFirst().isPresent()) {
            if (ticketListener != null) {
                ticketListener.ticketReady(kitchenTicketEntity, kitchenTicketEntity.isNeedCallback());
            }
            kitchenTicketEntity.delete();
            context.sendBroadcast(new Intent(KitchenIntents.REFRESH_ALL_INTENT));
            // The ticket is gone from storage and the broadcast triggers a reload, so the rows are
            // not redrawn here.
            return;
        } else if (Stream.of(kitchenTicketEntity.getItems()).filter(itemHolder -> {
            return itemHolder.getStatus() == ItemHolder.ProcessingType.PROCESSING;
        }).findFirst().isPresent() && !kitchenTicketEntity.isProcessing()) {
            kitchenTicketEntity.setProcessing(true);
            kitchenTicketEntity.save();
            context.sendBroadcast(new Intent(KitchenIntents.REFRESH_HEADER_INTENT));
        } else {
            kitchenTicketEntity.save();
        }
        // Redraws the rows so each button takes its new state from the updated statuses.
        notifyDataSetChanged();
    }

    /**
     * Holds one item row and a nested list of the item's modifiers; the modifier adapter is
     * created once per holder and reused across binds.
     */
    public static class TicketItemViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        private TextView item_count;

        private TextView item_date;

        private TextView button;

        private RecyclerView modifiers;

        private ModifierAdapter adapter;


        public TicketItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            item_count = itemView.findViewById(R.id.item_count);
            item_date = itemView.findViewById(R.id.item_date);
            button = itemView.findViewById(R.id.item_button);
            modifiers = itemView.findViewById(R.id.item_modifiers);
            modifiers.setLayoutManager(new LinearLayoutManager(modifiers.getContext(), LinearLayoutManager.VERTICAL, false));
            modifiers.setHasFixedSize(true);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(modifiers.getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(modifiers.getContext(), R.drawable.divider_vertical));
            modifiers.addItemDecoration(dividerItemDecoration);
            adapter = new ModifierAdapter(modifiers.getContext());
            modifiers.setAdapter(adapter);
        }

        /**
         * Fills the row from the item. The button's tag names the step the next tap performs: a
         * NEW item shows the processing action with tag PROCESSING, a PROCESSING item shows the
         * finish action with tag FINISH, and a finished item gets a dimmed, disabled button.
         */
        void bind(ItemHolder itemHolder, Date date, SaveListener saveListener) {
            name.setText(itemHolder.getName());
            item_count.setText(itemHolder.getQuantity() + " " + itemHolder.getMeasureName());
            item_date.setText(DateUtils.getFormatDate(date, "HH:mm"));

            // With no modifiers the nested list is hidden, and setModifiers is not called, so a
            // recycled row keeps its old modifiers in the adapter but does not show them.
            if (itemHolder.getModifiers().isEmpty()) {
                modifiers.setVisibility(View.GONE);
            } else {
                modifiers.setVisibility(View.VISIBLE);
                adapter.setModifiers(itemHolder.getModifiers());
            }

            if (itemHolder.getStatus().equals(ItemHolder.ProcessingType.NEW)) {
                button.setTag(StateType.PROCESSING);
                button.setText(button.getContext().getString(R.string.processing_item));
                button.getBackground().setColorFilter(ContextCompat.getColor(button.getContext(), R.color.processingButton), PorterDuff.Mode.SRC_ATOP);
                button.setAlpha(1.0f);
                button.setEnabled(true);
            } else if (itemHolder.getStatus().equals(ItemHolder.ProcessingType.PROCESSING)) {
                button.setTag(StateType.FINISH);
                button.setText(button.getContext().getString(R.string.finish_item));
                button.getBackground().setColorFilter(ContextCompat.getColor(button.getContext(), R.color.allButton), PorterDuff.Mode.SRC_ATOP);
                button.setAlpha(1.0f);
                button.setEnabled(true);
            } else {
                button.setText(button.getContext().getString(R.string.finish_item));
                button.getBackground().setColorFilter(ContextCompat.getColor(button.getContext(), R.color.allButton), PorterDuff.Mode.SRC_ATOP);
                button.setAlpha(0.5f);
                button.setEnabled(false);
            }

            // Taps arrive only while the button is enabled, and it is enabled only in the two
            // branches that set a tag, so getTag is not null here. The new status is written to
            // the item object, and saveListener then decides what the ticket as a whole becomes.
            button.setOnClickListener(v -> {
                if (v.getTag().equals(StateType.PROCESSING)) {
                    v.setTag(StateType.FINISH);
                    ((TextView) v).setText(button.getContext().getString(R.string.finish_item));
                    v.getBackground().setColorFilter(ContextCompat.getColor(v.getContext(), R.color.allButton), PorterDuff.Mode.SRC_ATOP);
                    itemHolder.setStatus(ItemHolder.ProcessingType.PROCESSING);
                } else {
                    button.setText(button.getContext().getString(R.string.finish_item));
                    button.getBackground().setColorFilter(ContextCompat.getColor(button.getContext(), R.color.allButton), PorterDuff.Mode.SRC_ATOP);
                    v.setAlpha(0.5f);
                    v.setEnabled(false);
                    itemHolder.setStatus(ItemHolder.ProcessingType.FINISH);
                }
                if (saveListener != null) {
                    saveListener.save();
                }
            });
        }


    }

    /**
     * Callback a row uses to report that it changed its item's status.
     */
    public interface SaveListener {
        void save();
    }

    /**
     * Tag values marking which status the next tap applies.
     */
    private enum StateType {
        PROCESSING, FINISH
    }

}
