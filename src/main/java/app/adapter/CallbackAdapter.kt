package app.adapter

import rx.functions.FuncN

/**
 * Hands a view model the call that its requests go through: the invoice screen's checkout reaches
 * the API service held by [call] (a DelegatingVarargsCall).
 */
class CallbackAdapter(@JvmField val call: FuncN<*>)
