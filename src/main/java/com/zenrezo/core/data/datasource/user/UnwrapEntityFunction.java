/*
 * Converts each Dependent REST entity into a Contact domain model, as an RxJava mapping function.
 */
package com.zenrezo.core.data.datasource.user;

import com.zenrezo.core.data.rest.entity.Dependent;

import io.reactivex.functions.Function;
import com.zenrezo.core.domain.model.Contact;

public class UnwrapEntityFunction implements Function<Dependent, Contact> {
  public UnwrapEntityFunction(JsonArrayToListFunction parent) {
  }

  @Override public Contact apply(Dependent entity) throws Exception {
    // Conversion is delegated entirely to the entity; a null entity throws NullPointerException
    // here.
    return entity.toDomainModel();
  }
}
