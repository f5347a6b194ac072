/*
 * Binds an IRequest to the DataLoadCallback that should hear about it and to the response once one
 * arrives. Request, callback and id are fixed at construction, and the response starts null and is
 * filled in later through setResponse.
 */
package com.youku.arch.data;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

/**
 * Holds a request together with its callback and response.
 *
 */
public class RequestContext {
  private static transient IpChange $ipChange;
  private final IRequest mRequest;
  private final DataLoadCallback mCallback;

  /**
   * volatile, so a response stored by one thread is seen by any thread that reads it afterwards.
   */
  private volatile IResponse mResponse;
  private final long mId;

  public RequestContext(IRequest request, DataLoadCallback callback) {
    // The id is read once here, so a later setId on the request does not change getId(); a null
    // request throws NullPointerException.
    this.mId = request.getId();
    this.mRequest = request;
    this.mCallback = callback;
  }

  public IRequest getRequest() {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "45894")) {
      return (IRequest) change.ipc$dispatch("45894", new Object[]{this});
    }
    return mRequest;
  }

  /**
   * the callback of the Context.
   */
  public DataLoadCallback getCallback() {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "45926")) {
      return (DataLoadCallback) change.ipc$dispatch("45926", new Object[]{this});
    }
    return mCallback;
  }

  public IResponse getResponse() {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "45948")) {
      return (IResponse) change.ipc$dispatch("45948", new Object[]{this});
    }
    return mResponse;
  }

  /**
   * Each call overwrites the previous response; null is accepted.
   */
  public void setResponse(IResponse response) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "45983")) {
      change.ipc$dispatch("45983", new Object[]{this, response});
      return;
    }
    mResponse = response;
  }

  /**
   * the ID of the Context.
   *
   */
  public long getId() {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "46007")) {
      return (Long) change.ipc$dispatch("46007", new Object[]{this});
    }
    return mId;
  }


}
