/*
 * Connects the plugin's purchase layer to the AppCoins billing SDK. It opens a billing connection,
 * loads product details into three lists for consumables, non-consumables and subscriptions,
 * launches purchase flows, and restores owned items. Every outcome goes to PurchasesSDK's
 * mi_onClientPurchase callbacks, tagged with a product kind: 0 for consumable, 1 for
 * non-consumable, 2 for subscription. Each Buy method sets m_productType and m_idProductBuyNow.
 * The purchases listener and HandlePurchase later read these to decide which kind and id to
 * report. The Buy methods refuse to start, with code -87, until the client reports ready.
 */
package com.prinera.yovoplugin.purchases;

import android.util.Log;

import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.BillingFlowParams;
import com.appcoins.sdk.billing.Purchase;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;
import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.SkuDetails;
import com.appcoins.sdk.billing.SkuDetailsParams;
import com.appcoins.sdk.billing.helpers.CatapultBillingAppCoinsFactory;
import com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.listeners.ConsumeResponseListener;
import com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener;
import com.appcoins.sdk.billing.types.SkuType;
import com.prinera.yovoplugin.ClientSDK;
import com.prinera.yovoplugin.PurchasesSDK;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class PurchaseClientAptoide extends PurchaseClient
{
	//Const:
	private static String TAG = "PurCliApto";
	//Link:
	private final AppcoinsBillingClient m_billingClient_cab;
	
	//Functions:
	public PurchaseClientAptoide(String p_key)
	{
		// Passing m_purchasesUpdatedListener here is valid because Java runs instance field
		// initializers before the constructor body, so the lambda field is already assigned.
		m_billingClient_cab = CatapultBillingAppCoinsFactory.BuildAppcoinsBilling(DevInfo._get()._activity(), p_key, m_purchasesUpdatedListener);
	}
	
	@Override
	public void Init()
	{
		// If the factory returned no client, Init reports failure at once. Retry is false here
		// because GetReTry(FEATURE_NOT_SUPPORTED) returns false.
		if (m_billingClient_cab != null)
		{
			m_billingClient_cab.startConnection(new AppCoinsBillingStateListener() 
			{
				@Override
				public void onBillingSetupFinished(final int _responseCode) 
				{
					// m_isBillingConnected is set before OnPurchasesInit so that code reacting to
					// the callback sees the new state. Success always reports retry as false.
					if (_responseCode == ResponseCode.OK.getValue())
					{
						Log.e(TAG, "Billing = OK "+_responseCode);
						m_isBillingConnected = true;

						PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, false, _responseCode);
					}
					else
					{
						Log.e(TAG, "Problem setting up in-app billing: " + _responseCode);
						m_isBillingConnected = false;

						// The retry flag is computed from SERVICE_UNAVAILABLE rather than from
						// _responseCode, so any setup failure reaches OnPurchasesInit with retry
						// false while the real code is still passed through.
						PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(ResponseCode.SERVICE_UNAVAILABLE.getValue()), _responseCode);
					}
				}

				@Override
				public void onBillingServiceDisconnected()
				{
					Log.e(TAG, "appCoinsBillingStateListener = Disconnected");
					m_isBillingConnected = false;

					// ERROR is not one of GetReTry's four excluded codes, so a disconnect reports
					// retry as true along with the ERROR code.
					PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(ResponseCode.ERROR.getValue()), ResponseCode.ERROR.getValue());
				}
			});
		}
		else
		{
			Log.e(TAG, "Init 20");
			m_isBillingConnected = false;

			PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(false, GetReTry(ResponseCode.FEATURE_NOT_SUPPORTED.getValue()), ResponseCode.FEATURE_NOT_SUPPORTED.getValue());

			ClientSDK.CrashError(this.getClass().getName(), "Init: ", "401", "m_billingClient == null");
		}
	}

	/**
	 * Retry defaults to true, and only four codes turn it off. For example, ERROR returns true,
	 * while BILLING_UNAVAILABLE or DEVELOPER_ERROR returns false.
	 */
	@Override
	protected boolean GetReTry(int p_responseCode)
	{
		boolean l_retry = true;

		if (p_responseCode == ResponseCode.SERVICE_UNAVAILABLE.getValue())
		{
			l_retry = false;
		}
		else if (p_responseCode == ResponseCode.BILLING_UNAVAILABLE.getValue())
		{
			l_retry = false;
		}
		else if (p_responseCode == ResponseCode.DEVELOPER_ERROR.getValue())
		{
			l_retry = false;
		}
		else if (p_responseCode == ResponseCode.FEATURE_NOT_SUPPORTED.getValue())
		{
			l_retry = false;
		}

		return l_retry;
	}
	
	@Override
	public void CreateProduct(String[] consumables, String[] nonConsumables, String[] subscriptions)
	{
		// The count of 3 matches the three branches below, each of which leads to one
		// CreateProductFinish call. An empty array calls it directly; a non-empty one calls it
		// from the async callback or the catch block. Example: empty consumables with two
		// subscriptions gives one call now and two later.
		m_createProductCount = 3;

		// The three arrays must be non-null, since their lengths are read without a check.
		if (consumables.length > 0)
		{
			CreateConsumable(consumables);
		}
		else
		{
			CreateProductFinish();
		}

		if (nonConsumables.length > 0)
		{
			CreateNonConsumable(nonConsumables);
		}
		else
		{
			CreateProductFinish();
		}

		if (subscriptions.length > 0)
		{
			CreateSubscription(subscriptions);
		}
		else
		{
			CreateProductFinish();
		}
	}
	
	@Override
	protected void CreateConsumable(String[] _idProducts)
	{
		try
		{
			super.CreateConsumable(_idProducts);

			final List<String> _subIdList = new ArrayList<>();
			// The id array is copied into a List because SkuDetailsParams takes its SKUs as a
			// list.
			Collections.addAll(_subIdList, _idProducts);//Сборник идентификаторов.

			SkuDetailsParams params = new SkuDetailsParams();
			// Consumables and non-consumables are both queried as inapp. They differ only in the
			// target list and the kind code given to SetProduct: 0 here, 1 for non-consumables.
			params.setItemType(SkuType.inapp.toString());
			params.setMoreItemSkus(_subIdList);

			m_billingClient_cab.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			    @Override
			    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> _skuDetailsList) {
					// The callback runs asynchronously. On OK, every returned SkuDetails becomes a
					// ProductAptoide in ml_productConsumable. An empty result adds nothing but
					// still finishes.
					if (responseCode == ResponseCode.OK.getValue()) {
						// The ItemId was obtained.
						if (!_skuDetailsList.isEmpty())
						{
							for (SkuDetails _skuDetails : _skuDetailsList)//Обрабатываем все совпадения.
							{
								ml_productConsumable.add(new ProductAptoide().SetProduct(_skuDetails, 0));
							}
						}
					}
					else// The itemId could not be obtained for some reason, please try again.
					{
						Log.e(TAG, "CreateConsumable: _responseCode != ResponseCode.OK");
						
						ClientSDK.CrashWarn(this.getClass().getName(), "CreateConsumable", String.valueOf(responseCode), "CreateConsumable: onSkuDetailsResponse: _responseCode = " + String.valueOf(responseCode));
					}

					Log.e(TAG, "CreateConsumable: CreateProductFinish");
					// Called on both success and failure, so the counter set in CreateProduct
					// always completes even when a query fails.
					CreateProductFinish();
			    }
			});
		}
		catch (Exception _exception)
		{
			Log.e(TAG, "CreateConsumable: _exception = " + _exception.getMessage());

			// The exception path also calls CreateProductFinish, so a failed query setup still
			// counts toward the three expected completions.
			ClientSDK.CrashError(this.getClass().getName(), "CreateConsumable: ", "405", "_exception = " + _exception.getMessage());

			CreateProductFinish();
		}
	}

	@Override
	public void CreateNonConsumable(String[] _idProducts)
	{
		try
		{
			super.CreateNonConsumable(_idProducts);

			final List<String> _subIdList = new ArrayList<>();
			Collections.addAll(_subIdList, _idProducts);//Сборник идентификаторов.

			SkuDetailsParams params = new SkuDetailsParams();
			// Non-consumables use the inapp type too. Their entries go into
			// ml_productNonConsumable tagged 1, and these are the only ones RestoreNonConsumable
			// matches against.
			params.setItemType(SkuType.inapp.toString());
			params.setMoreItemSkus(_subIdList);

			m_billingClient_cab.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			    @Override
			    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> _skuDetailsList) {
					if (responseCode == ResponseCode.OK.getValue()) {
						// The ItemId was obtained.
						if (!_skuDetailsList.isEmpty())
						{
							for (SkuDetails _skuDetails : _skuDetailsList)//Обрабатываем все совпадения.
							{
								ml_productNonConsumable.add(new ProductAptoide().SetProduct(_skuDetails, 1));
							}
						}
					}
					else// The itemId could not be obtained for some reason, please try again.
					{
						Log.e(TAG, "CreateNonConsumable: _responseCode != ResponseCode.OK");
						
						ClientSDK.CrashWarn(this.getClass().getName(), "CreateNonConsumable", String.valueOf(responseCode), "CreateNonConsumable: onSkuDetailsResponse: _responseCode = " + String.valueOf(responseCode));
					}

					Log.e(TAG, "CreateNonConsumable: CreateProductFinish");
					CreateProductFinish();
			    }
			});
		}
		catch (Exception _exception)
		{
			Log.e(TAG, "CreateNonConsumable: _exception = " + _exception.getMessage());

			ClientSDK.CrashError(this.getClass().getName(), "CreateNonConsumable: ", "405", "_exception = " + _exception.getMessage());

			CreateProductFinish();
		}
	}

	@Override
	public void CreateSubscription(String[] _idProducts)
	{
		try
		{
			super.CreateSubscription(_idProducts);

			Log.e(TAG, "CreateSubscription = _idProducts.length = " + _idProducts.length);

			List<String> _subIdList = new ArrayList<>();
			Collections.addAll(_subIdList, _idProducts);//Сборник идентификаторов.

			Log.e(TAG, "CreateSubscription: _subs.size = " + _subIdList.size());

			SkuDetailsParams params = new SkuDetailsParams();
			// Subscriptions are the only query made with the subs type. Results go into
			// ml_productSubscription tagged 2.
			params.setItemType(SkuType.subs.toString());
			params.setMoreItemSkus(_subIdList);

			m_billingClient_cab.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			    @Override
			    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> _skuDetailsList) {
					if (responseCode == ResponseCode.OK.getValue()) {
						// The ItemId was obtained.
						Log.e(TAG, "CreateSubscription: _responseCode == ResponseCode.OK: _skuDetailsList.size = " + _skuDetailsList.size());
						if (!_skuDetailsList.isEmpty())
						{
							Log.e(TAG, "CreateSubscription: !_skuDetailsList.isEmpty()");
							for (SkuDetails _skuDetails : _skuDetailsList)//Обрабатываем все совпадения.
							{
								Log.e(TAG, "CreateSubscription: _skuDetails.getSkugetSku = " + _skuDetails.getSku());
								ml_productSubscription.add(new ProductAptoide().SetProduct(_skuDetails, 2));
							}
						}
					}
					else// The itemId could not be obtained for some reason, please try again.
					{
						Log.e(TAG, "CreateSubscription: _responseCode != ResponseCode.OK");
						
						ClientSDK.CrashWarn(this.getClass().getName(), "CreateSubscription", String.valueOf(responseCode), "CreateSubscription: onSkuDetailsResponse: _responseCode = " + String.valueOf(responseCode));
					}

					Log.e(TAG, "CreateSubscription: CreateProductFinish");
					CreateProductFinish();
			    }
			});
		}
		catch (Exception _exception)
		{
			Log.e(TAG, "CreateSubscription: _exception = " + _exception.getMessage());

			ClientSDK.CrashError(this.getClass().getName(), "CreateSubscription: ", "405", "_exception = " + _exception.getMessage());

			CreateProductFinish();
		}
	}

	//WARNING Confirm purchase. Make shure the server confirm is happen to~
	@Override
	public void ProductConsumeClear(final String _tokenPurchase, boolean _is_cheat_detected)
	{
		// The consume result is only logged. No PurchasesSDK callback is made on either success or
		// failure of the consume.
		m_billingClient_cab.consumeAsync(_tokenPurchase, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
				Log.e(TAG, "ProductConsumeClear: onConsumeResponse: purchaseToken = " + purchaseToken + ", responseCode = " + responseCode);
				if (responseCode == ResponseCode.OK.getValue()) {
					Log.e(TAG, "Consumption successful. Provisioning.");
				}
            }
		});
	}
	
	@Override
	public void BuyConsumable(final String _idProduct)
	{
		// The lookup runs on the UI thread. If the client is not ready, it fails with -87 before
		// reading any product list.
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (!m_billingClient_cab.isReady())
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -87);
					return;
				}

				SkuDetails _skuDetails_buy = null;

				// Products are matched by substring, not equality. For example, id "gem" matches a
				// loaded SKU "gem_pack". The first match in list order wins and records kind 0 and
				// the id.
				for (final ProductBase _product : ml_productConsumable)
				{
					// _skuDetails_buy keeps the last inspected entry, so it refers to the matched
					// product only when the loop exits by break.
					_skuDetails_buy = ((ProductAptoide)_product).GetProductDetails();
					if (_skuDetails_buy.getSku().contains(_idProduct))
					{
						m_productType = 0;
						m_idProductBuyNow = _idProduct;
						break;
					}
				}

				// A non-empty m_idProductBuyNow starts the flow. An empty one is reported as
				// OnBuyFailed with -89.
				if (!m_idProductBuyNow.isEmpty())
				{
					BillingFlowParams paramsObfuscated = new BillingFlowParams(_skuDetails_buy.getSku(), SkuType.inapp.toString(), null, "", "BDS");
					// launchBillingFlow runs on a new thread. OnBuyShow fires as soon as that call
					// returns, while the purchase result arrives later through
					// m_purchasesUpdatedListener.
					new Thread(() -> {
						m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), paramsObfuscated);

						PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(0, _idProduct, "", "");

						DevInfo._get()._activity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}).start();
				}
				else
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -89);
				}
			}
		});
	}
	
	@Override
	public void BuyNonConsumable(final String _idProduct)
	{
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Same -87 readiness check as BuyConsumable, reported with kind 1.
				if (!m_billingClient_cab.isReady())
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -87);
					return;
				}

				SkuDetails _skuDetails_buy = null;

				// Same substring search as BuyConsumable, but over ml_productNonConsumable, and it
				// records kind 1.
				for (final ProductBase _product : ml_productNonConsumable)
				{
					_skuDetails_buy = ((ProductAptoide)_product).GetProductDetails();
					if (_skuDetails_buy.getSku().contains(_idProduct))
					{
						m_productType = 1;
						m_idProductBuyNow = _idProduct;
						break;
					}
				}

				if (!m_idProductBuyNow.isEmpty())
				{
					// Non-consumable purchases are launched with the inapp type, like consumables.
					BillingFlowParams paramsObfuscated = new BillingFlowParams(_skuDetails_buy.getSku(), SkuType.inapp.toString(), null, "", "BDS");
					new Thread(() -> {
						m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), paramsObfuscated);

						PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(1, _idProduct, "", "");

						DevInfo._get()._activity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}).start();
				}
				else
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -89);
				}
			}
		});
	}
	
	@Override
	public void BuySubscription(final String _idProduct, int _amount)
	{
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Same -87 readiness check, reported with kind 2.
				if (!m_billingClient_cab.isReady())
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -87);
					return;
				}

				SkuDetails _skuDetails_buy = null;

				// Same substring search over ml_productSubscription, and it records kind 2.
				for (final ProductBase _product : ml_productSubscription)
				{
					_skuDetails_buy = ((ProductAptoide)_product).GetProductDetails();
					if (_skuDetails_buy.getSku().contains(_idProduct))
					{
						m_productType = 2;
						m_idProductBuyNow = _idProduct;
						break;
					}
				}

				if (!m_idProductBuyNow.isEmpty())
				{
					// The subs type is used here. The SKU comes from the details found in the
					// search.
					BillingFlowParams paramsObfuscated = new BillingFlowParams(_skuDetails_buy.getSku(), SkuType.subs.toString(), null, "", "BDS");
					new Thread(() -> {
						m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), paramsObfuscated);

						PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(2, _idProduct, "", "");

						DevInfo._get()._activity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}).start();
				}
				else
				{
					PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -89);
				}
			}
		});
	}
	
	//Listener:
	private final PurchasesUpdatedListener m_purchasesUpdatedListener = (responseCode, purchases) ->
    {
        // The SDK calls this with the result of a launched flow. The kind and id reported come
        // from the last Buy call, not from the purchase data.
        Log.e(TAG, "m_purchasesUpdatedListener: _responseCode = " + responseCode);
		// Both conditions are needed: an OK code with a null list skips this branch and falls
		// through to the failure branch below.
		if (responseCode == ResponseCode.OK.getValue() && purchases != null)
        {
            for (Purchase purchase : purchases)
            {
                HandlePurchase(purchase);
            }
        }
        else if (responseCode == ResponseCode.ITEM_ALREADY_OWNED.getValue())
		{
			// A m_productType outside 0 to 2 matches no case, so no callback is made.
			switch (m_productType)
			{
				case 0: PurchasesSDK._get().mi_onClientPurchase.OnBuyAlready(0, m_idProductBuyNow); break;
				case 1: PurchasesSDK._get().mi_onClientPurchase.OnBuyAlready(1, m_idProductBuyNow); break;
				case 2: PurchasesSDK._get().mi_onClientPurchase.OnBuyAlready(2, m_idProductBuyNow); break;
			}
		}
		//USER_CANCELED "The transaction was canceled by the user.".
        else
        {
            // All remaining codes, including a user cancel and OK with null purchases, are passed
            // unchanged to OnBuyFailed.
            switch (m_productType)
			{
				case 0: PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, m_idProductBuyNow, responseCode); break;
				case 1: PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, m_idProductBuyNow, responseCode); break;
				case 2: PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, m_idProductBuyNow, responseCode); break;
			}
        }
    };
	
	/**
	 * Reports one purchase with OnBuyDone under the kind held in m_productType. A purchase state
	 * of 0 is converted through GetPurchaseState, which maps 0 to 4. Any other state is logged as
	 * error 411 and reported with the fixed state 2. Example: state 1 gives CrashError followed by
	 * OnBuyDone with 2. Kinds outside 0 to 2 report nothing.
	 */
	private void HandlePurchase(Purchase _purchase)
	{
		ClientSDK.PrintLog(this.getClass().getName(), "handlePurchase: ", _purchase.getOriginalJson());

		if (m_productType == 0)
		{
			if (_purchase.getPurchaseState() == 0)
			{
				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
			}
			else
			{
				ClientSDK.CrashError(this.getClass().getName(), "handlePurchase: _CONSUMABLE:", "411", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());

				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);//PURCHASE_PENDING!
			}
		}
		else if (m_productType == 1)
		{
			if (_purchase.getPurchaseState() == 0)
			{
				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
			}
			else
			{
				ClientSDK.CrashError(this.getClass().getName(), "handlePurchase: _NON_CONSUMABLE:", "411", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());

				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);//PURCHASE_PENDING!
			}
		}
		else if (m_productType == 2)
		{
			if (_purchase.getPurchaseState() == 0)
			{
				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
			}
			else
			{
				ClientSDK.CrashError(this.getClass().getName(), "handlePurchase: _SUBSCRIPTION:", "411", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());

				PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);//PURCHASE_PENDING!
			}
		}
	}

	@Override
	protected void RestoreConsumable()
	{
		// No query is made. Consumables are always restored as an empty string.
		PurchasesSDK._get().mi_onClientPurchase.OnRestore(0, "");
	}

	@Override
	protected void RestoreNonConsumable()
	{
		// queryPurchases runs on a new thread, and OnRestore is called from that same thread.
		new Thread(() -> {
			Log.e(TAG, "RestoreNonConsumable: 1");
			final List<Purchase> _purchases = m_billingClient_cab.queryPurchases(SkuType.inapp.toString()).getPurchases();
			final JSONArray _purchases_json = new JSONArray();
			if (_purchases != null)
			{
				if (!_purchases.isEmpty())
				{
					Log.e(TAG, "RestoreNonConsumable: 2");
					for (Purchase purchase : _purchases)
					{
						Log.e(TAG, "RestoreNonConsumable: 3");
						try
						{
							// Only owned purchases whose SKU exactly equals the m_idProduct of a
							// loaded non-consumable are added. This is stricter than the substring
							// match used when buying. Unknown SKUs are skipped silently.
							for (int i = 0; i < ml_productNonConsumable.size(); i++)
							{
								if (ml_productNonConsumable.get(i).m_idProduct.equals(purchase.getSku()))
								{
									_purchases_json.put(RestoreAddProduct(purchase.getSku(), purchase.getToken()));

									Log.e(TAG, "RestoreNonConsumable: 4");
									break;
								}
							}
						}
						catch (Exception e1)
						{
							Log.e(TAG, "RestoreNonConsumable: 11");
							ClientSDK.CrashError(this.getClass().getName(), "RestoreNonConsumable", "414", e1.getMessage());
						}
					}
				}
			}
			else
			{
				// A null list is reported as 415, but OnRestore is still called below with an
				// empty result.
				Log.e(TAG, "RestoreNonConsumable: 21");
				ClientSDK.CrashError(this.getClass().getName(), "RestoreNonConsumable", "415", "_purchases == null");
			}

			Log.e(TAG, "RestoreNonConsumable: 5");
			// An empty array is sent as "" rather than "[]". Two matches give a JSON array string
			// with two entries built by RestoreAddProduct.
			PurchasesSDK._get().mi_onClientPurchase.OnRestore(1, _purchases_json.length()>0 ? _purchases_json.toString() : "");
		}).start();
	}

	@Override
	protected void RestoreSubscription()
	{
		new Thread(() -> {
			Log.e(TAG, "RestoreSubscription: 1");
			// Same flow as RestoreNonConsumable, but it queries subs, matches against
			// ml_productSubscription, and reports kind 2.
			final List<Purchase> _purchases = m_billingClient_cab.queryPurchases(SkuType.subs.toString()).getPurchases();
			final JSONArray _purchases_json = new JSONArray();
			if (_purchases != null)
			{
				if (!_purchases.isEmpty())
				{
					Log.e(TAG, "RestoreSubscription: 2");
					for (Purchase purchase : _purchases)
					{
						Log.e(TAG, "RestoreSubscription: 3");
						try
						{
							for (int i = 0; i < ml_productSubscription.size(); i++)
							{
								if (ml_productSubscription.get(i).m_idProduct.equals(purchase.getSku()))
								{
									_purchases_json.put(RestoreAddProduct(purchase.getSku(), purchase.getToken()));

									Log.e(TAG, "RestoreSubscription: 4");
									break;
								}
							}
						}
						catch (Exception e1)
						{
							Log.e(TAG, "RestoreSubscription: 11");
							ClientSDK.CrashError(this.getClass().getName(), "RestoreSubscription", "414", e1.getMessage());
						}
					}
				}
			}
			else
			{
				Log.e(TAG, "RestoreSubscription: 21");
				ClientSDK.CrashError(this.getClass().getName(), "RestoreSubscription", "415", "_purchases == null");
			}

			Log.e(TAG, "RestoreSubscription: 5");
			PurchasesSDK._get().mi_onClientPurchase.OnRestore(2, _purchases_json.length()>0 ? _purchases_json.toString() : "");
		}).start();
	}

	/**
	 * Maps an SDK purchase state to the plugin's state code: 1 becomes 0, 2 becomes 2, and every
	 * other value, including 0, becomes 4.
	 */
	@Override
	protected int GetPurchaseState(int i)
	{
		switch(i)
		{
			case  1: return 0;
			case  2: return 2;
			default: return 4;
		}
	}
}
