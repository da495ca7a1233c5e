package com.zenrezo.core.data.datasource.user;

import com.zenrezo.core.data.rest.entity.Dependent;

import io.reactivex.functions.Function;

public class UnwrapEntityFunction implements Function<Dependent, Object> {
  public UnwrapEntityFunction(JsonArrayToListFunction parent) {
  }

  @Override public Object apply(Dependent entity) throws Exception {
    return entity.toDomainModel();
  }
}
