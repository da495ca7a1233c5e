/*
 * On subscription, saves the entity, emits a single null and completes; the save runs on the
 * subscribing thread.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;

public class SaveEntityOnSubscribe implements Observable.OnSubscribe<Void>{
  public final ExternalLocationEntity entity;

  public SaveEntityOnSubscribe(ExternalLocationEntity entity) {
    this.entity = entity;
  }

  @Override public void call(Subscriber<? super Void> subscriber) {
    entity.save();
    subscriber.onNext(null);
    subscriber.onCompleted();
  }
}
