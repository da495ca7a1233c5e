/*
 * Turns a JSON array into a stream of Contact objects. ParseJsonArrayCallable parses the array
 * only at subscription, and UnwrapEntityFunction converts each Dependent it emits.
 */
package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonArray;

import io.reactivex.functions.Function;
import com.zenrezo.core.domain.model.Contact;
import io.reactivex.Observable;

public class JsonArrayToListFunction implements Function<JsonArray, Observable<Contact>> {
  public JsonArrayToListFunction(UserDataSourceDependencies dependencies) {
  }

  /**
   * Because of defer, each new subscription parses the array again.
   */
  @Override public Observable<Contact> apply(JsonArray jsonArray) throws Exception {
    return Observable.defer(new ParseJsonArrayCallable(this, jsonArray))
      .map(new UnwrapEntityFunction(this));
  }
}
