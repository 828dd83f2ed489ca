/*
 * Forwards each estimated gas provider into the merged mediator, but only while the view model's
 * customGasProvider holds no value; otherwise the estimate is dropped, not queued.
 */
package org.meltanor.wallet.transaction.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import org.web3j.tx.gas.StaticGasProvider

class GasProviderObserver(private val mediator: MediatorLiveData<StaticGasProvider>,private val model: TransferL1ViewModel) :
    Observer<StaticGasProvider> {

    // A custom gas provider takes precedence over the estimated one
    override fun onChanged(it: StaticGasProvider) {
        if(model.customGasProvider.value == null){
            mediator.postValue(it)
        }

    }

}
