package app.ui;

import app.data.Item;
import app.route.RouteRegistry;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import java.util.Iterator;
import java.util.List;

/**
 * Rows of a delivery's orders (EntregaPedidos), one Item each, in the row layout the screen passes
 * (_item_checkable_order_layout). Texts, in order: the order number, its description, and
 * "Devolvido" for an order already returned. The row's first CheckBox shows whether the order is
 * in RouteRegistry's selection; it is shown only in selection mode or return-reversal mode, and
 * ticking it adds the order to the selection (unticking removes it).
 */
public class CheckableOrderAdapter extends RowAdapter<Item> {

    private final boolean selection;
    private final boolean revertReturn;

    public CheckableOrderAdapter(Context context, int layoutId, List<Item> orders, boolean selection,
            boolean revertReturn) {
        super(context, layoutId, orders);
        this.selection = selection;
        this.revertReturn = revertReturn;
    }

    @Override
    protected void bind(View row, final Item order, int position) {
        String number = text(order.getNumeroPedido());
        if (number.isEmpty()) {
            number = text(order.getCodigoPedido());
        }
        setTexts(row, number, text(order.getDescricao()), "S".equals(order.getDevolvido()) ? "Devolvido" : "");

        CheckBox check = firstCheckBox(row);
        if (check == null) {
            return;
        }
        check.setOnCheckedChangeListener(null);
        check.setVisibility(selection || revertReturn ? View.VISIBLE : View.GONE);
        check.setChecked(isSelected(order));
        check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                RouteRegistry.register(order);
            } else {
                unselect(order);
            }
        });
    }

    private static boolean isSelected(Item order) {
        for (Item registered : RouteRegistry.getRegistry()) {
            if (same(registered, order)) {
                return true;
            }
        }
        return false;
    }

    private static void unselect(Item order) {
        Iterator<Item> it = RouteRegistry.getRegistry().iterator();
        while (it.hasNext()) {
            if (same(it.next(), order)) {
                it.remove();
            }
        }
    }

    private static boolean same(Item a, Item b) {
        return a == b || (b.getId() != 0 && a.getId() == b.getId());
    }
}
