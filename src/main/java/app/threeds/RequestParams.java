/*
 * Builds the ResultStore passed to the SDK's initialize from the settings and one transaction
 * record. It copies the settings parameters and adds computed entries: the two challenge-flow
 * masks, the timeout and fixed values. It turns every non-hidden entry into a key-value string
 * item. It then writes records, the three optional groups, the label, preset values and items into
 * the store under ResultStore.Builder keys. The hidden key, when present in the settings
 * parameters, is written on its own at the end.
 */
package app.threeds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import logging.LogMessageBuilder;

import app.settings.ChallengeFlow;
import app.settings.ThreeDsSettings;

import app.strings.NativeCore;

import auth.ResultStore;

import errors.InvalidArgumentException;

public final class RequestParams {
	
	/**
	 * Keys kept out of the item list; the first one is also copied straight into the store.
	 */
	public static final String[] hiddenKeys = new String[]{NativeCore.d(1131781297)};

	public static ResultStore buildAuthParams(final ThreeDsSettings params, final ResultStore.Record record) throws InvalidArgumentException {
		ResultStore.Builder builder = new ResultStore.Builder(Collections.singletonList(record));
		HashMap<String, String> paramsMap = new HashMap<>(params.parameters);

		// Compute bit mask based on ChallengeFlow enum contents
		EnumSet<ChallengeFlow> flows = params.challengeFlows;
		int flowsMask = ChallengeFlow.toMask(flows);
		// mask sets bit 1 when HTML is among the flows and bit 0 when any other flow is present.
		// HTML plus one other flow gives 3, HTML alone gives 2, and an empty set gives 0.
		// flowsMask comes separately from ChallengeFlow.toMask.
		int mask = 0;
		for(ChallengeFlow flow : flows)
		{
			if(flow == ChallengeFlow.HTML)
			{
				mask |= 1 << 1;
			} else
			{
				mask |= 1 << 0;
			}
		}
		String maskFormat = NativeCore.d(1315382130);
		// Both masks use the same format string with Locale.US, so the output does not vary with
		// the device locale.
		String challengeFlowMask = String.format(Locale.US, maskFormat, mask);
		paramsMap.put(NativeCore.d(1615508892), challengeFlowMask);
		String threeDsFlags = String.format(Locale.US, maskFormat, Integer.valueOf(flowsMask));
		paramsMap.put(NativeCore.d(1295631022), threeDsFlags);
		// Despite the variable name, this value is the timeout from the settings.
		String productId = String.valueOf(params.timeout);
		paramsMap.put(NativeCore.d(508543645), productId);
		paramsMap.put(NativeCore.d(207752176), NativeCore.d(103644272));
		String uiType = String.valueOf(2);
		paramsMap.put(NativeCore.d(1031480777), uiType);
		// keys left out of the item list; they are added on their own at the end
		List<String> hiddenKeysList = Arrays.asList(hiddenKeys);
		List<String> requests = new ArrayList<String>();
		// HashMap iteration order is unspecified, so the order of items in the list is not fixed.
		for(String key : paramsMap.keySet())
		{
			if(!hiddenKeysList.contains(key))
			{
				String request = LogMessageBuilder.of(key, NativeCore.d(1611505417)).append(paramsMap.get(key))
                        .toString();
				requests.add(request);
			}
		}
		builder.items = (ArrayList) requests;
		if(params.firstGroup != null)
		{
			builder.firstGroup = Arrays.asList(params.firstGroup);
		}
		if(params.secondGroup != null)
		{
			builder.secondGroup = Arrays.asList(params.secondGroup);
		}
		if(params.thirdGroup != null)
		{
			builder.thirdGroup = Arrays.asList(params.thirdGroup);
		}
		builder.str = params.label;

		ResultStore store = new ResultStore();
		List<ResultStore.Record> records = builder.records;
		// Each record held by the builder adds three entries keyed by its group: a fixed value,
		// its name and its value.
		if(records != null)
		{
			for(ResultStore.Record entry : records)
			{
				String entryKey = ResultStore.Builder.constantG;
				String id = entry.group;
				store.put(entryKey, id, NativeCore.d(2147129155));
				store.put(ResultStore.Builder.constantH, id, entry.name);
				store.put(ResultStore.Builder.constantI, id, entry.value);
			}
		}
		ResultStore.Builder.addAll(store, ResultStore.Builder.constantJ, builder.firstGroup);
		ResultStore.Builder.addAll(store, ResultStore.Builder.constantK, builder.secondGroup);
		ResultStore.Builder.addAll(store, ResultStore.Builder.constantL, builder.thirdGroup);
		String labelKey = ResultStore.Builder.constantM;
		String label = builder.str;
		// Builder keys are null-checked before use, and a null key skips that entry; these entries
		// are stored with null as the first argument.
		if(labelKey != null)
		{
			store.put(null, labelKey, label);
		}
		String emptyKey = ResultStore.Builder.constantN;
		if(emptyKey != null)
		{
			// The entry under this key is stored with a null value.
			store.put(null, emptyKey, null);
		}
		ResultStore.Builder.addAll(store, ResultStore.Builder.constantO, builder.items);
		String presetKey = ResultStore.Builder.constantP;
		if(presetKey != null)
		{
			store.put(null, presetKey, NativeCore.d(620267778));
		}
		String extraPresetKey = ResultStore.Builder.constantQ;
		if(extraPresetKey != null)
		{
			store.put(null, extraPresetKey, NativeCore.d(1249657407));
		}
		String hiddenKey = hiddenKeys[0];
		// Read from the settings parameters rather than paramsMap; a missing value skips the put.
		String hiddenValue = params.parameters.get(hiddenKey);
		if(hiddenValue != null)
		{
			store.put(null, hiddenKey, hiddenValue);
		}
		return store;
	}
}
