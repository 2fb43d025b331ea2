/*
 * Robolectric tests that drive YovoPurchase first through the unpaid stub store and, after Paid,
 * through TestStore. They check the callbacks it sends. SetUp starts Host with a client that
 * records every call into ml_calls, and AssertCalls idles the main looper before comparing,
 * because the store's answers are posted there. Ready connects and registers four products. Paid
 * must run after YovoPurchase is built, since it swaps the billing client inside the existing
 * purchase client by reflection. In these tests the first argument of the buy callbacks is 0 for
 * consumables, 1 for non-consumables and 2 for subscriptions.
 */
package com.prinera.yovoplugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.YovoPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YovoPurchaseTest {
    private final List<String> ml_calls = new ArrayList<>();
    private YovoPurchase m_purchase;

    @Before public void SetUp() throws Exception {
        Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host.Start(_activity, Host.Client(IOnClient.class, ml_calls::add), false);
        m_purchase = new YovoPurchase(0);
    }

    private void Idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private void AssertCalls(String... _calls) {
        // Idles first so that answers the store has posted reach the client before the comparison.
        Idle();
        assertEquals(Arrays.asList(_calls), ml_calls);
        ml_calls.clear();
    }

    private void Ready() {
        m_purchase.Init();
        // The three arrays run in parallel as id, price and type. gem is type 0, noads type 1, and
        // vip and pro type 2. The Idle lets the store's answers arrive, and clearing then drops
        // the init callbacks.
        m_purchase.CreateProduct(new String[] { "gem", "noads", "vip", "pro" }, new String[] { "0.99", "2.99", "4.99", "9.99" }, new String[] { "0", "1", "2", "2" });
        Idle();
        ml_calls.clear();
    }

    /** Puts the tests' paid store in place of the stand-in's unpaid one. */
    private TestStore Paid() throws Exception {
        // Reads private fields by name: the purchase client inside YovoPurchase, then its purchase
        // listener. TestStore gets that same listener so its flows reach YovoPurchase, and
        // m_billingClient is the field declared on PurchaseClientGoogle.
        Object _client = Host.Get(m_purchase, "mc_purchaseClient");
        TestStore _store = new TestStore((PurchasesUpdatedListener) Host.Get(_client, "m_purchasesUpdatedListener"));
        Host.Set(PurchaseClientGoogle.class, _client, "m_billingClient", _store);
        return _store;
    }

    /**
     * For example, Done(2, "pro", 2, 2) gives OnBuyDone[2, GPA.pro, pro, tok-pro, {the store's
     * JSON with purchaseState 2}, sig, 2]. In the tests the last argument is 0 for a purchased
     * store state of 1, and 2 for a pending one.
     */
    private static String Done(int _type, String _id, int _storeState, int _state) {
        return "OnBuyDone[" + _type + ", GPA." + _id + ", " + _id + ", tok-" + _id + ", {\"orderId\":\"GPA." + _id + "\",\"productId\":\"" + _id
                + "\",\"purchaseToken\":\"tok-" + _id + "\",\"purchaseState\":" + _storeState + "}, sig, " + _state + "]";
    }

    @Test public void initConnectsAndTellsWhetherToRetry() throws Exception {
        m_purchase.Init();
        // From these cases, OnPurchasesInit reports success, whether to retry, and the response
        // code. BILLING_UNAVAILABLE (3) asks for no retry, while ERROR (6) and a disconnect (-1)
        // ask for one.
        AssertCalls("OnPurchasesInit[true, false, 0]");

        TestStore _store = Paid();
        _store.m_setupCode = BillingResponseCode.BILLING_UNAVAILABLE;
        m_purchase.Init();
        AssertCalls("OnPurchasesInit[false, false, 3]");
        _store.m_setupCode = BillingResponseCode.ERROR;
        m_purchase.Init();
        AssertCalls("OnPurchasesInit[false, true, 6]");
        // Calls the stored listener directly, standing in for the service dropping the connection.
        _store.mi_stateListener.onBillingServiceDisconnected();
        AssertCalls("OnPurchasesInit[false, true, -1]");
    }

    @Test public void createProductKeepsEachPriceByType() {
        Ready();
        // Prices are kept per type and id, so a known id under the wrong type, or an unknown id,
        // gives an empty string.
        assertEquals("0.99", m_purchase.GetProductInfo(0, "gem"));
        assertEquals("4.99", m_purchase.GetProductInfo(2, "vip"));
        assertEquals("", m_purchase.GetProductInfo(1, "gem"));
        assertEquals("", m_purchase.GetProductInfo(0, "none"));
    }

    @Test public void unpaidBuysEndCancelled() {
        Ready();
        m_purchase.BuyConsumable("gem");
        // The stub store ends each flow in USER_CANCELED, reported as code 1 after an OnBuyShow
        // whose last two fields are empty.
        AssertCalls("OnBuyShow[0, gem, , ]", "OnBuyFailed[0, gem, 1]");
        m_purchase.BuyNonConsumable("noads");
        AssertCalls("OnBuyShow[1, noads, , ]", "OnBuyFailed[1, noads, 1]");
        m_purchase.BuySubscription("vip", 1);
        AssertCalls("OnBuyShow[2, vip, , ]", "OnBuyFailed[2, vip, 1]");
    }

    @Test public void buysFailWhileNotReadyOrWithoutDetails() {
        // Before Init, a buy fails with -87. After Init, the buys run before any Idle, so the
        // product details have not yet arrived and both fail with -89.
        m_purchase.BuyConsumable("gem");
        AssertCalls("OnBuyFailed[0, gem, -87]");
        m_purchase.Init();
        AssertCalls("OnPurchasesInit[true, false, 0]");
        m_purchase.CreateProduct(new String[] { "gem" }, new String[] { "0.99" }, new String[] { "0" });
        m_purchase.BuyConsumable("gem");
        m_purchase.BuyNonConsumable("gem");
        AssertCalls("OnBuyFailed[0, gem, -89]", "OnBuyFailed[1, gem, -89]");
    }

    @Test public void paidBuysAreDoneAcknowledgedAndThenOwned() throws Exception {
        TestStore _store = Paid();
        Ready();
        m_purchase.BuyConsumable("gem");
        AssertCalls("OnBuyShow[0, gem, , ]", Done(0, "gem", 1, 0));
        m_purchase.BuyNonConsumable("noads");
        AssertCalls("OnBuyShow[1, noads, , ]", Done(1, "noads", 1, 0));
        m_purchase.BuySubscription("vip", 1);
        AssertCalls("OnBuyShow[2, vip, , ]", Done(2, "vip", 1, 0));
        _store.m_purchaseState = Purchase.PurchaseState.PENDING;
        m_purchase.BuySubscription("pro", 1);
        AssertCalls("OnBuyShow[2, pro, , ]", Done(2, "pro", 2, 2));
        // Only noads and vip are acknowledged: neither the consumable gem nor the pending pro is.
        assertEquals(Arrays.asList("tok-noads", "tok-vip"), _store.ml_acknowledged);

        // TestStore answers a second flow for noads with ITEM_ALREADY_OWNED, which is reported as
        // OnBuyAlready after the usual OnBuyShow.
        m_purchase.BuyNonConsumable("noads");
        AssertCalls("OnBuyShow[1, noads, , ]", "OnBuyAlready[1, noads]");
    }

    @Test public void consumeClearWarnsUnlessTheErrorIsIgnored() throws Exception {
        Ready();
        // Passing true sends nothing on failure. Passing false against the stub's ITEM_NOT_OWNED
        // (8) sends a crash report, and TestStore's OK answer sends nothing.
        m_purchase.ProductConsumeClear("tok-gem", true);
        AssertCalls();
        m_purchase.ProductConsumeClear("tok-gem", false);
        AssertCalls("OnCrashReport[AU_SDK: " + PurchaseClientGoogle.class.getName() + ": ProductConsumeClear: ???, 8: _purchaseToken = tok-gem]");
        Paid();
        m_purchase.ProductConsumeClear("tok-gem", false);
        AssertCalls();
    }

    @Test public void restoreTellsTheOwnedProductsOfEachType() throws Exception {
        Ready();
        m_purchase.Restore();
        // The stub owns nothing, so each type 0, 1 and 2 gives one empty OnRestore.
        AssertCalls("OnRestore[0, ]", "OnRestore[1, ]", "OnRestore[2, ]");

        Paid();
        m_purchase.BuyConsumable("gem");
        // Each flow's answer is handled before the next buy starts.
        Idle();
        m_purchase.BuyNonConsumable("noads");
        Idle();
        m_purchase.BuySubscription("vip", 1);
        Idle();
        ml_calls.clear();
        m_purchase.Restore();
        // The bought consumable gem is not listed. noads and vip are each given as a JSON array of
        // objects with an id and a token.
        AssertCalls("OnRestore[0, ]", "OnRestore[1, [{\"id\":\"noads\",\"token\":\"tok-noads\"}]]", "OnRestore[2, [{\"id\":\"vip\",\"token\":\"tok-vip\"}]]");
    }
}
