/*
 * Renders kitchen tickets as cards. Each card shows the ticket number, cashier, optional table,
 * guest count and an edited marker, and holds a nested vertical list driven by an ItemAdapter. The
 * caller sets tickets and an optional TicketListener. Each bind passes both the ticket and the
 * listener down to the card's own views and to its nested adapter. A cancel button on cancellable
 * tickets reports back through ticketCancel.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so that getItemCount can call size() before the first setTickets
     * call.
     */
    private List<KitchenTicketEntity> tickets = new ArrayList<>();
    private TicketListener ticketListener;

    public TicketAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setTicketListener(TicketListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    /**
     * Swaps the whole list by reference and rebinds every card.
     */
    public void setTickets(List<KitchenTicketEntity> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(inflater.inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        // The listener is read at bind time, so a listener set later reaches only cards that are
        // bound after that.
        holder.bind(tickets.get(position),ticketListener);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Holds one ticket card. The nested list, its divider and its ItemAdapter are created once per
     * holder and reused each time the holder is recycled onto another ticket.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        private TextView number;
        private TextView cashierName;
        private TextView tableName;
        private TextView guestCount;
        private TextView cancel;
        private TextView edited;
        private RecyclerView items;

        private ItemAdapter adapter;

        public TicketViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            cashierName = itemView.findViewById(R.id.cashier_name);
            tableName = itemView.findViewById(R.id.table_name);
            guestCount = itemView.findViewById(R.id.guest_count);
            cancel = itemView.findViewById(R.id.cancel_button);
            edited = itemView.findViewById(R.id.edited);
            items = itemView.findViewById(R.id.items);
            // Fixed size is declared because the nested list's own bounds do not depend on its
            // adapter contents.
            items.setLayoutManager(new LinearLayoutManager(items.getContext(), RecyclerView.VERTICAL, false));
            items.setHasFixedSize(true);
            DividerItemDecoration decoration = new DividerItemDecoration(items.getContext(),
                    DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(items.getContext(), R.drawable.divider_vertical));
            items.addItemDecoration(decoration);
            adapter = new ItemAdapter(items.getContext());
            items.setAdapter(adapter);
        }

        /**
         * Because holders are recycled, every optional view is explicitly set both VISIBLE and
         * GONE here; otherwise it would keep the state from the previously bound ticket.
         */
        void bind(KitchenTicketEntity entity, TicketListener ticketListener) {
            number.setText(entity.getNumber());
            cashierName.setText(cashierName.getContext().getString(R.string.cashier, entity.getCashier()));
            if (entity.isCancellable()) {
                cancel.setVisibility(View.VISIBLE);
                // The lambda captures this ticket, so each rebind replaces the click handler with
                // one for the current entity. A null listener makes the tap do nothing.
                cancel.setOnClickListener(view -> {
                    if (ticketListener != null){
                        ticketListener.ticketCancel(entity);
                    }
                });
            } else {
                cancel.setVisibility(View.GONE);
            }
            // A null table hides the row entirely instead of showing the table format string with
            // a null value.
            if (entity.getTable()!=null) {
                tableName.setVisibility(View.VISIBLE);
                tableName.setText(cashierName.getContext().getString(R.string.table, entity.getTable()));
            } else {
                tableName.setVisibility(View.GONE);
            }
            // The guest count is the size of the guests list, not a stored number.
            guestCount.setText(guestCount.getContext().getString(R.string.guests, entity.getGuests().size()));
            if (entity.isEdited()) {
                edited.setVisibility(View.VISIBLE);
            } else {
                edited.setVisibility(View.GONE);
            }

            // The same nested adapter instance is handed the new ticket and listener on each bind.
            adapter.setKitchenTicketEntity(entity);
            adapter.setTicketListener(ticketListener);

        }
    }

}
