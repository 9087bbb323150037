package app.adapter

import app.util2.DelegatingVarargsCall

/** Holds the call the invoice view model makes its checkout request through (its delegate is the API service). */
class CallbackAdapter(@JvmField val call: DelegatingVarargsCall)
