/*
 * Sends a receipt map through InAppRepository on UseCase's threading: a caller sets the map with
 * setReceiptDetails, then calls execute, which builds the repository observable.
 */
package com.sydador.android.domain.interactor;

import com.sydador.android.domain.executor.PostExecutionThread;
import com.sydador.android.domain.executor.ThreadExecutor;
import com.sydador.android.domain.repository.InAppRepository;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class SendReceiptUseCase extends UseCase {

    private HashMap<String, String> receiptDetails;
    final InAppRepository inAppRepository;

    @Inject
    protected SendReceiptUseCase(InAppRepository inAppRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.inAppRepository = inAppRepository;
    }

    public void setReceiptDetails(HashMap<String, String> receiptDetails){
        // The map is stored by reference, not copied, and is read when execute builds the
        // observable.
        this.receiptDetails = receiptDetails;
    }

    @Override
    protected Observable buildObservable() {
        return inAppRepository.sendReceipt(receiptDetails);
    }
}
