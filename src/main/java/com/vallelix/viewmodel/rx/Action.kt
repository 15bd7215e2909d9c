package com.vallelix.viewmodel.rx

/**
 * Something the user or the screen asks a view model to do; an interactor turns actions into results.
 */
interface Action
