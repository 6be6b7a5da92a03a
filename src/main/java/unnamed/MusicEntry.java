/*
 * Parcelable value holding an id, a duration, a source kind and an order. The fields are written
 * and read one by one in a single fixed order, and equality compares all four.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicEntry implements Parcelable {

  public static final Parcelable.Creator<MusicEntry> CREATOR = new MusicEntryCreator();
  public long id;
  public long duration;
  public MusicUtils.SourceType kind;
  public int order;

  public MusicEntry(long id, long duration, MusicUtils.SourceType kind, int order) {
    this.id = id;
    this.duration = duration;
    this.kind = kind;
    this.order = order;
  }

  /**
   * Reads must follow the order of writeToParcel: long, long, int, int. The kind is rebuilt from
   * its typeId.
   */
  public MusicEntry(Parcel parcel) {
    id = parcel.readLong();
    duration = parcel.readLong();
    kind = kind.fromId(parcel.readInt());
    order = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeLong(duration);
    out.writeInt(kind.typeId);
    out.writeInt(order);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof MusicEntry)) {
      // For an argument that is not a MusicEntry, this falls back to Object identity equality,
      // which gives false.
      return super.equals(o);
    }
    MusicEntry entry = (MusicEntry) o;
    if (entry != null) {
      return id == entry.id &&
          duration == entry.duration &&
          kind == entry.kind &&
          order == entry.order;
    } else {
      return super.equals(o);
    }
  }

  @Override
  public int hashCode() {
    // Uses only id and order, a subset of the fields equals compares, so equal entries share a
    // hash. Example: id 5 and order 2 give 5 * 31 + 2 = 157.
    return (int) (id ^ (id >>> 32)) * 31 + order;
  }

  static class MusicEntryCreator implements Parcelable.Creator {

    public MusicEntry createFromParcel(Parcel parcel) {
      return readFromParcel(parcel);
    }

    public MusicEntry[] newArray(int n) {
      return createArray(n);
    }

    public MusicEntry readFromParcel(Parcel parcel) {
      return new MusicEntry(parcel);
    }

    public MusicEntry[] createArray(int n) {
      return new MusicEntry[n];
    }
  }


}
