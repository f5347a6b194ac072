package cn.com.lordavo.plugin.unionpay.card;

/** What a row of the card list asks its screen: "pay_by_card", "set_default", "remove_card". */
public interface CardActionCallback {
    void performAction(String action, int position);

    void onShare();
}
