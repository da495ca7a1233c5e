package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes the given sessions through the repository. The result is mapped by a ConstantListFunc
 * built on that same list.
 */
public class SessionListMapper implements Func1<List<ExternalLocationEntity>, Observable<List<ExternalLocationEntity>>> {
  public final InOutRepository sessionRepository;

  public SessionListMapper(InOutRepository sessionRepository) {
    this.sessionRepository = sessionRepository;
  }

  @Override
  public Observable<List<ExternalLocationEntity>> call(final List<ExternalLocationEntity> sessions) {
    return sessionRepository
        .deleteModels(sessions)
        .map(new ConstantListFunc(sessions));
  }
}
