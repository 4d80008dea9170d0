package com.melvano.guessthepicture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.melvano.quizanimesauce.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists purchasable hint packs from the billing library's SkuDetails, sorted by ascending price,
 * each row showing a trimmed product title and a matching image. Rows are bound from
 * skuDetailsList by position, and hintPacks is only consulted to pick each row's image by product
 * id. A tap on a row launches the billing flow for that single SkuDetails through the owning
 * HintStoreActivity's billing client, and any non-zero response code is reported with a toast.
 */
public class HintPackRecyclerViewAdapter extends RecyclerView.Adapter
{
	public List<SkuDetails> skuDetailsList;
	public List<HintPackProduct> hintPacks;
	/**
	 * Assigned from outside after construction; each holder captures the value current when it is
	 * created, so rows built while this is null ignore taps.
	 */
	public HintPackRecyclerViewAdapter.OnItemClickListener listener;
	
	public interface OnItemClickListener
	{
		void onPurchaseClick(View v, int position);
	}
	
	public HintPackRecyclerViewAdapter(List<SkuDetails> skuDetailsList, Context context, List<HintPackProduct> hintPacks)
	{
		this.skuDetailsList = skuDetailsList;
		this.hintPacks = hintPacks;
		// Sorts the caller's list in place, so the list passed in is reordered and that order
		// fixes each row's position.
		Collections.sort(skuDetailsList, new Comparator()
		{
			public int compare(Object obj1, Object obj2)
			{
				SkuDetails details1 = (SkuDetails) obj1;
				SkuDetails details2 = (SkuDetails) obj2;
				// Compares price_amount_micros as longs read through zzb; e.g. 990000 sorts before
				// 4990000.
				return Long.compare(details1.zzb.optLong("price_amount_micros"), details2.zzb.optLong("price_amount_micros"));
			}
		});
	}
	
	public int getItemCount()
	{
		return skuDetailsList.size();
	}
	
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ViewHolder viewHolder = (ViewHolder) holder;
		SkuDetails skuDetails = skuDetailsList.get(position);
		String hintPackNameNo =  skuDetails.zzb.optString("title");
		// Cuts the title at its first '(' to drop a parenthesised suffix, e.g. "Hint Pack 50
		// (App)" becomes "Hint Pack 50 " with its trailing space; titles without '(' are shown
		// whole.
		hintPackNameNo = hintPackNameNo.indexOf("(") == -1 ? hintPackNameNo : hintPackNameNo.substring(0, hintPackNameNo.indexOf("("));
		viewHolder.tvHintPackValue.setText(hintPackNameNo);
		// Fallback image when no hint pack's productId matches this SKU.
		int imgResId = R.drawable.aaa_hint_pack_50;
		for (HintPackProduct hintPack : hintPacks)
		{
			// The loop has no break, so if several packs share an id the last one in hintPacks
			// wins.
			if (skuDetails.getSku().equals(hintPack.productId))
			{
				imgResId = hintPack.imgResId;
			}
		}
		viewHolder.imgHintPack.setImageResource(imgResId);
	}
	
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_pack_item, parent, false);
		return new ViewHolder(view, listener);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView imgHintPack;
		public TextView tvHintPackValue;
		
		public ViewHolder(View itemView, final OnItemClickListener listener)
		{
			super(itemView);
			imgHintPack = itemView.findViewById(R.id.img_hint_pack);
			tvHintPackValue = itemView.findViewById(R.id.tv_hint_pack_value);
			TextView tvButtonText = itemView.findViewById(R.id.button_text);
			itemView.setOnClickListener(new android.view.View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (listener != null)
					{
						int position = getAdapterPosition();
						// getAdapterPosition gives -1 when the holder has no valid adapter
						// position, such as while the row is being removed; those taps are
						// ignored.
						if (position != -1)
						{
							// The SkuDetails is looked up at tap time, so the position current at
							// the tap is used rather than the one at bind time.
							SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(position);
							// Only a HintPackClickListener works here; any other type throws a
							// ClassCastException.
							HintPackClickListener storeListener = (HintPackClickListener) listener;
							HintStoreActivity activity = storeListener.owner;
							// Builds billing params holding only this one SkuDetails by assigning
							// the builder's zzf list directly.
							BillingFlowParams.Builder builder = new BillingFlowParams.Builder();
							ArrayList<SkuDetails> skuList = new ArrayList<>();
							skuList.add(skuDetails);
							builder.zzf = skuList;
							BillingFlowParams params = builder.build();
							BillingResult result = activity.billingClient.launchBillingFlow(activity, params);
							int responseCode = result.zza;
							// Zero counts as success and needs no message here, since the billing
							// screen takes over.
							if (responseCode != 0)
							{
								// 7: item already owned
								if (responseCode == 7)
								{
									Toast.makeText(activity, "You have a pending purchase. Please make sure your payments are settled before you make another purchase.", Toast.LENGTH_LONG).show();
									// For an owned item the store's purchases are also handled
									// after the message.
									activity.handleStorePurchases();
								}
								else
								{
									// Any other code shows the text in result.zzb after the
									// generic message.
									Toast.makeText(activity, "Something went wrong. " + result.zzb, Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
			});
		}
	}
}
