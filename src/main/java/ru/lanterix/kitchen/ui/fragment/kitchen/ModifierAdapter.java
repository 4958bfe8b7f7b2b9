/*
 * Shows a list of ItemHolder modifiers, one row per entry, each with a name and a
 * quantity-and-measure label. The caller supplies the list through setModifiers, which redraws
 * every row. Until that call the list is null, and the adapter reports zero rows.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.storage.entity.ItemHolder;

public class ModifierAdapter extends RecyclerView.Adapter<ModifierAdapter.ItemModifierViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ItemHolder> modifiers;

    public ModifierAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * The list is kept by reference, so later changes made by the caller show up only after
     * another notify call. notifyDataSetChanged rebinds all rows, because no per-item diff is
     * computed.
     */
    public void setModifiers(List<ItemHolder> modifiers) {
        this.modifiers = modifiers;
        notifyDataSetChanged();
    }

    @Override
    public ItemModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemModifierViewHolder(
                inflater.inflate(R.layout.item_modifier, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemModifierViewHolder holder, int position) {
        holder.bind(modifiers.get(position));
    }

    @Override
    public int getItemCount() {
        // This guards the period before the first setModifiers call, and any later call with null;
        // both show an empty list.
        return modifiers!=null?modifiers.size():0;
    }

    public static class ItemModifierViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView modifier_count;

        public ItemModifierViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.modifier_name);
            modifier_count = itemView.findViewById(R.id.modifier_count);
        }

        void bind(ItemHolder modifier) {
            name.setText(modifier.getName());
            // The quantity and the measure name are joined with a single space, so the label reads
            // as the number followed by its unit.
            modifier_count.setText(modifier.getQuantity()+" "+modifier.getMeasureName());
        }
    }
}
