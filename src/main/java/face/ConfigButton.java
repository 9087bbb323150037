package face;

/**
 * The face SDK's model deployer factory: DotFace holds one and calls none of its members (it
 * deploys the models itself).
 */
public final class ConfigButton {
}
