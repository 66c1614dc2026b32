package jp.lannero.lib.model.interfaces;

/**
 * In-app purchases by product name.
 */
public interface PurchaseInterface {
    public void showPurchase(String product_name);
    public void checkPurchase(String product_name);
    public void restorePurchase();
}
