/*
 * Abstract fluent builder: each with method returns a QueryBuilder for chaining, and implementers
 * supply the offset, the size and reset.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class QueryBuilder {

  public abstract QueryBuilder withColumnValue(Fragment columnType, String columnValue);

  public abstract QueryBuilder withColumn(Fragment columnType);

  public abstract QueryBuilder withFilter(Fragment columnType);

  public abstract QueryBuilder withOrder(Fragment columnType);

  /**
   * Takes an int together with the same column and value pair that withColumnValue takes.
   */
  public abstract QueryBuilder withPayload(int args, Fragment columnType, String columnValue);

  public abstract int getOffset();

  public abstract int getSize();

  public abstract void reset();

}
