package cn.ixtanix.ticklet.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.member.R;

/**
 * Draws a ticket's state (see TicketTable.state): a usable ticket has no stamp; used,
 * transferring, transferred, refunded and expired tickets get theirs.
 */
public class ViewUtils {

    public static void setTicketState(String state, ImageView stateView) {
        int res = stateImage(state);
        if (res == 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setImageResource(res);
            stateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A seat's state text: grey for a ticket no longer usable, dark otherwise.
     */
    public static void setSeatStateColor(Context context, String state, TextView stateView) {
        boolean usable = state == null || "1".equals(state);
        stateView.setTextColor(usable ? Color.parseColor("#0E0E0E") : Color.parseColor("#9C9CA5"));
        stateView.setText(stateText(context, state));
    }

    static int stateImage(String state) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case "2":
                return R.drawable.ticklet_state_used;
            case "3":
                return R.drawable.ticklet_state_transferring;
            case "4":
                return R.drawable.ticklet_state_transferred;
            case "5":
                return R.drawable.ticklet_state_refunded;
            case "6":
                return R.drawable.ticklet_state_expired;
            default:
                return 0;
        }
    }

    static String stateText(Context context, String state) {
        if (state == null) {
            return "";
        }
        switch (state) {
            case "2":
                return context.getString(R.string.ticklet_state_used);
            case "3":
                return context.getString(R.string.ticklet_state_transferring);
            case "4":
                return context.getString(R.string.ticklet_state_transferred);
            case "5":
                return context.getString(R.string.ticklet_state_refunded);
            case "6":
                return context.getString(R.string.ticklet_state_expired);
            default:
                return "";
        }
    }
}
