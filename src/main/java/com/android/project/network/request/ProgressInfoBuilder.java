/*
 * Binds MetricsResult's self type to this class, so its chained setters return
 * ProgressInfoBuilder.
 */
package com.android.project.network.request;

import com.android.project.net.request.MetricsResult;

public class ProgressInfoBuilder extends MetricsResult<ProgressInfoBuilder> {

}
