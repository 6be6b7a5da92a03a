package unnamed;

/**
 * Each with* method returns a QueryBuilder, so calls can be chained before getOffset, getSize or
 * reset.
 */
public abstract class QueryBuilder {

  public abstract QueryBuilder withColumnValue(ColumnType columnType, String columnValue);

  public abstract QueryBuilder withColumn(ColumnType columnType);

  public abstract QueryBuilder withFilter(ColumnType columnType);

  public abstract QueryBuilder withOrder(ColumnType columnType);

  public abstract QueryBuilder withPayload(int args, ColumnType columnType, String columnValue);

  public abstract int getOffset();

  public abstract int getSize();

  public abstract void reset();

}
