/*
 * A lazily created, process-wide Observable that sends a type string to every registered observer.
 */
package com.zaldelia.cntun.observer

import java.util.Observable

class ObservableCenter : Observable() {

    companion object {

        var observerablet: ObservableCenter? = null
        fun getObserverable(): ObservableCenter {
            if (observerablet == null) {
                observerablet = ObservableCenter()
            }
            return observerablet as ObservableCenter
        }

    }

    /**
     * Works through the shared instance, not this one. setChanged must come first or
     * notifyObservers does nothing. This throws if getObserverable was never called.
     */
    fun observableTypeDealCenter(observableType: String) {
        observerablet!!.setChanged()
        observerablet!!.notifyObservers(observableType)
    }

}
