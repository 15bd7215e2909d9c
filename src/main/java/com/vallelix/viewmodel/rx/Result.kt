package com.vallelix.viewmodel.rx

/**
 * A partial outcome produced by an interactor; a view model's state reducer folds results into its state.
 */
interface Result
