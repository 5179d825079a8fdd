package app.ui;

import app.data.DeliveryOrder;
import app.util.CommonUtils;

import android.content.Context;
import android.location.Location;
import android.view.View;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the delivery lists (ListaEntregas, ListaEntregasSimples), one DeliveryOrder each, bound
 * into the row layout the screen passes (res_delivery_order). Texts, in order:
 * <ol>
 * <li>sequence and customer name ("3 - JOÃO DA SILVA"; the depot-return row shows the name alone);</li>
 * <li>address: street, district, city/state;</li>
 * <li>order numbers and the delivery type name;</li>
 * <li>planned arrival and delivery deadline;</li>
 * <li>distance from the driver's position, when both positions are known ("1.2 km").</li>
 * </ol>
 * The three flags are those the screens pass (sync enabled, filtered list/show all, delivery
 * mode); they are kept for the screens and do not change what a row shows.
 */
public class DeliveryOrderAdapter extends RowAdapter<DeliveryOrder> {

    private final Location position;
    private final boolean syncEnabled;
    private final boolean filtered;
    private final boolean deliveryMode;

    public DeliveryOrderAdapter(Context context, int layoutId, List<DeliveryOrder> orders,
            Location position, boolean syncEnabled, boolean filtered, boolean deliveryMode) {
        super(context, layoutId, orders);
        this.position = position;
        this.syncEnabled = syncEnabled;
        this.filtered = filtered;
        this.deliveryMode = deliveryMode;
    }

    public DeliveryOrderAdapter(Context context, int layoutId, List<DeliveryOrder> orders,
            boolean syncEnabled, boolean filtered, boolean deliveryMode) {
        this(context, layoutId, orders, null, syncEnabled, filtered, deliveryMode);
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isDeliveryMode() {
        return deliveryMode;
    }

    @Override
    protected void bind(View row, DeliveryOrder order, int position) {
        boolean depotReturn = "RETORNO_DEPOSITO".equals(order.getCodigoEntrega());
        String title = depotReturn || order.getSequenciaEntrega() <= 0
                ? text(order.getNomeCliente())
                : order.getSequenciaEntrega() + " - " + text(order.getNomeCliente());
        setTexts(row,
                title,
                join(", ", order.getEndereco(), order.getBairro(),
                        join("/", order.getCidade(), order.getEstado())),
                join(" - ", order.getNumerosPedidos(), order.getNomeTipoEntrega()),
                join(" - ", order.hasDataHoraChegadaPlanejada() ? CommonUtils.formatShortDateTime(order.getDataHoraChegadaPlanejada()) : "",
                        CommonUtils.isBlank(order.getDataHoraLimiteEntrega()) ? "" : order.getDataHoraLimiteEntregaFormatada()),
                distance(order));
    }

    private String distance(DeliveryOrder order) {
        if (this.position == null) {
            return "";
        }
        try {
            double lat = Double.parseDouble(order.getLatitude().replace(',', '.'));
            double lon = Double.parseDouble(order.getLongitude().replace(',', '.'));
            if (lat == 0 && lon == 0) {
                return "";
            }
            float[] meters = new float[1];
            Location.distanceBetween(this.position.getLatitude(), this.position.getLongitude(), lat, lon, meters);
            return String.format(Locale.ROOT, "%.1f km", meters[0] / 1000f);
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String join(String separator, String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            String value = text(part);
            if (value.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(value);
        }
        return out.toString();
    }
}
