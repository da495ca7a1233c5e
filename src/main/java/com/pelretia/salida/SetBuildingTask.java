package com.pelretia.salida;

public class SetBuildingTask extends ListenerTaskBase {

  public final BuildingModel building;

  public SetBuildingTask(LocationStateMachine listener, BuildingModel building) {
    super(listener);
    this.building = building;
  }

  /**
   * The first building, or one equal to the current one, counts as kept. Only a building that
   * differs by equals() triggers onBuildingChanged.
   */
  @Override
  public void performTask() {
    CurrentBuildingHolder buildingHolder = listener.buildingHolder;
    BuildingModel currentBuilding = buildingHolder.getBuilding();
    // stays true unless a different building replaces the current one
    boolean buildingKept = true;
    if (currentBuilding == null) {
      buildingHolder.setBuilding(building);
    } else if (!currentBuilding.equals(building)) {
      buildingHolder.setBuilding(building);
      buildingKept = false;
    }
    if (buildingKept) {
      listener.state.onBuildingKept();
    } else {
      listener.state.onBuildingChanged();
    }
  }

}
