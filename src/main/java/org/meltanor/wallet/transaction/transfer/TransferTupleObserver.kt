/*
 * Turns each token, recipient and gas price triple into a gas estimate. It loads the sender
 * address, then launches RecommendedGasCoroutine in the view model's scope on the IO dispatcher
 * and hands it this observer.
 */
package org.meltanor.wallet.transaction.transfer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.state.Tuple3
import app.transaction.transfer.RecommendedGasCoroutine
import app.transaction.transfer.SenderAddressLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.wallet.app.data.Token
import java.math.BigInteger

class TransferTupleObserver(val mediator: MediatorLiveData<StaticGasProvider>, val model: TransferL1ViewModel) :
    Observer<Tuple3<Token,String,BigInteger>> {
    /**
     * These fields hold the same model and mediator as the constructor properties, exposed as
     * plain Java fields.
     */
    @JvmField val viewModel: TransferL1ViewModel = model
    @JvmField val callback: MediatorLiveData<StaticGasProvider> = mediator

    override fun onChanged(it: Tuple3<Token, String, BigInteger>) {
        val token = it.first
        val toAddress = it.second
        val gasPrice = it.third
        // runBlocking holds the calling thread, which for LiveData observers is the main thread,
        // until the sender address loads.
        val sender = runBlocking { SenderAddressLoader(this@TransferTupleObserver)() }
        model.viewModelScope.launch(
            Dispatchers.IO,
            block = RecommendedGasCoroutine( this@TransferTupleObserver,token,sender,toAddress,gasPrice, null) as suspend CoroutineScope.() -> Unit
        )
    }

}
