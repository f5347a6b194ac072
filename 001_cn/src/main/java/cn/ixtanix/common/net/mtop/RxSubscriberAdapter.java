package cn.ixtanix.common.net.mtop;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Subscriber;

/**
 * Declares nothing beyond Subscriber, so subclasses supply every callback.
 */
public abstract class RxSubscriberAdapter<T> extends Subscriber<MtopResponse> {
}
