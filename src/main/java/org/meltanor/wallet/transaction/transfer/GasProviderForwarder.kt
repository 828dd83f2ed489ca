/*
 * Re-posts every custom gas provider, null included, into the merged mediator, so a value the user
 * sets replaces the one shown.
 */
package org.meltanor.wallet.transaction.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import org.web3j.tx.gas.StaticGasProvider

class GasProviderForwarder(private val mediator: MediatorLiveData<StaticGasProvider>) :
    Observer<StaticGasProvider> {

    override fun onChanged(it: StaticGasProvider?) {
        mediator.postValue(it)

    }

}
