/*
 * Receives one subway station from JSON through Gson and converts it into the non-null Subway
 * model. Each field is mapped to a snake_case JSON key by its annotation. Any key missing from the
 * JSON leaves its field null, or 0 for the id. toSubway fills those gaps so that Subway's null
 * checks pass. The equality, hash and string methods compare and print the raw fields, including
 * nulls.
 */
package app.subway;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class SubwayResponse {
    @SerializedName("id")
    private int subwayId;

    @SerializedName("district")
    private String district;

    @SerializedName("city")
    private String city;

    @SerializedName("name")
    private String displayName;

    @SerializedName("subway_line")
    private String subwayLine;

    @SerializedName("station_name")
    private String stationName;

    @SerializedName("subway_line_color")
    private String subwayLineColor;

    /**
     * Replaces null district, city, line and name with "". A missing station name falls back to
     * the display name, then to "". The colour is passed as is, including null. Example: {"id": 5,
     * "name": "Park"} gives Subway(5, "", "", "", "Park", "Park", null).
     */
    public final Subway toSubway() {
        return new Subway(this.subwayId,

                this.district != null ?  this.district: "",

                this.city != null ?  this.city: "",

                this.subwayLine != null ?  this.subwayLine: "",

                this.stationName != null ? this.stationName : this.displayName != null ? this.displayName : "", this.displayName != null ?  this.displayName: "", this.subwayLineColor);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof SubwayResponse)) {
            return false;
        }
        if(this.subwayId != ((SubwayResponse)o).subwayId) {
            return false;
        }
        if(!Intrinsics.areEqual(this.district, ((SubwayResponse)o).district)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.city, ((SubwayResponse)o).city)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.subwayLine, ((SubwayResponse)o).subwayLine)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.stationName, ((SubwayResponse)o).stationName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.displayName, ((SubwayResponse)o).displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.subwayLineColor, ((SubwayResponse)o).subwayLineColor);
    }

    @Override
    public int hashCode() {
        // Same 31-based folding as Subway.hashCode, but every string field here may be null and
        // adds 0 when it is.
        int idPart = this.subwayId * 0x1F;
        String district = this.district;
        int districtPart = (idPart + (district == null ? 0 : district.hashCode())) * 0x1F;
        String city = this.city;
        int cityPart = (districtPart + (city == null ? 0 : city.hashCode())) * 0x1F;
        String subwayLine = this.subwayLine;
        int subwayLinePart = (cityPart + (subwayLine == null ? 0 : subwayLine.hashCode())) * 0x1F;
        String stationName = this.stationName;
        int stationNamePart = (subwayLinePart + (stationName == null ? 0 : stationName.hashCode())) * 0x1F;
        String displayName = this.displayName;
        int displayNamePart = (stationNamePart + (displayName == null ? 0 : displayName.hashCode())) * 0x1F;
        String subwayLineColor = this.subwayLineColor;
        return displayNamePart + (subwayLineColor == null ? 0 : subwayLineColor.hashCode());
    }

    @Override
    public String toString() {
        return "SubwayResponse(id=" + this.subwayId + ", district=" + this.district + ", city=" + this.city + ", subwayLine=" + this.subwayLine + ", stationName=" + this.stationName + ", name=" + this.displayName + ", subwayLineColor=" + this.subwayLineColor + ")";
    }
}
