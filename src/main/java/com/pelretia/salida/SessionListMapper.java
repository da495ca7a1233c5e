package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes the given sessions through the repository. The result is mapped by a ConstantEmitter
 * built on that same list.
 */
public class SessionListMapper implements Func1<List<TrackingSession>, Observable<List<TrackingSession>>> {
  public final InOutRepository sessionRepository;

  public SessionListMapper(InOutRepository sessionRepository) {
    this.sessionRepository = sessionRepository;
  }

  @Override
  public Observable<List<TrackingSession>> call(final List<TrackingSession> sessions) {
    return sessionRepository
        .deleteModels(sessions)
        .map(new ConstantEmitter(sessions));
  }
}
