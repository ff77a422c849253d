/*
 * A distinct Executor type that adds no methods of its own.
 */
package com.sydador.android.domain.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
