package com.pelretia.salida;

public class SetBuildingTask extends ListenerTaskBase {

  public final BuildingModel building;

  public SetBuildingTask(LocationStateMachine listener, BuildingModel building) {
    super(listener);
    this.building = building;
  }

  /**
   * The first building, or one equal to the last one detected, counts as kept. Only a building that
   * differs by equals() counts as a new building.
   */
  @Override
  public void performTask() {
    BuildingStateStore buildingHolder = listener.scanner;
    BuildingModel currentBuilding = buildingHolder.getLastBuilding();
    // stays true unless a different building replaces the last one detected
    boolean buildingKept = true;
    if (currentBuilding == null) {
      buildingHolder.setLastBuilding(building);
    } else if (!currentBuilding.equals(building)) {
      buildingHolder.setLastBuilding(building);
      buildingKept = false;
    }
    if (buildingKept) {
      listener.currentState.onEnterLocal();
    } else {
      listener.currentState.onEnterLocalNewBuilding();
    }
  }

}
