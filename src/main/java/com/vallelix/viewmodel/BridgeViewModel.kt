package com.vallelix.viewmodel

/**
 * Marks a host activity that shares a [FragmentBridgeViewModel] with its legacy fragments; the
 * fragments talk to it only when their activity is one.
 */
interface BridgeViewModel
